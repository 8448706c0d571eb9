#!/usr/bin/env bash
# The one build command: lays the Android parts (tools/prepare.sh), then runs Maven with the
# given goals (default: test).
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/prepare.sh
mvn -B "${@:-test}"
