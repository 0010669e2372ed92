#!/usr/bin/env bash
# Runs the server stand-in on its own (stubs/server): API, S3 and files on 127.0.0.1:9520, H5 pages
# on 127.0.0.1:9534 (the cloud.host / cloud.h5 settings); data in stubs/server-data or $1.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/install-deps.sh
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt
exec java -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
    cn.selnolin.cloud.stub.server.CloudServer "$@"
