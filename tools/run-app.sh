#!/usr/bin/env bash
# The start command: builds, starts the backend stand-in and runs the app under Robolectric from
# its launcher activity; writes target/screen.png and prints the texts on the screen it comes to.
#   tools/run-app.sh                         start as from the launcher
#   tools/run-app.sh 'NN4MSF::GOTO_STORES'   start with one of the app's action strings
#   tools/run-app.sh 'https://.../some/page' start with a deep link
# Extra Maven options can follow, e.g. -Dapp.returning=false.
cd "$(dirname "$0")/.."
start="${1:-}"; shift || true
exec mvn -B -q test -Dtest=AppLauncher -Dapp.start="$start" -Dsurefire.failIfNoSpecifiedTests=false "$@"
