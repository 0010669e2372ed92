#!/usr/bin/env bash
# Installs what the build needs from Debian when it is missing: aapt, the framework resources it
# links against, unzip, and libpulse0 for the ffmpeg executable the RxFFmpeg stand-in runs.
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] \
        || ! command -v unzip >/dev/null || ! ldconfig -p | grep -q libpulse.so.0; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -qq
    apt-get install -y -qq aapt android-framework-res unzip libpulse0 >/dev/null
fi
