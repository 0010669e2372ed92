#!/usr/bin/env bash
# Starts the app: the server stand-in, then the launcher activity from the manifest under
# Robolectric (src/test/java/cn/selnolin/cloud/AppStart.java). Leaves what the first screen shows
# in target/first-screen.txt (a dump of its views) and target/first-screen.png (a screenshot).
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/install-deps.sh
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
cat target/first-screen.txt
