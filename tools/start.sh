#!/usr/bin/env bash
# Starts the app under Robolectric as Android would: MyApp from the manifest, then the launcher
# SplashActivity, until it moves on to Home; prints the screen's activity and visible texts and
# writes a PNG of its window (target/start.png). The replacement server is started in-process.
set -euo pipefail
cd "$(dirname "$0")/.."
exec bash tools/build.sh -q test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false \
    -Dgpsfaker.start.report=true -Dgpsfaker.start.png="$PWD/target/start.png"
