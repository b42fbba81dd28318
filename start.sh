#!/usr/bin/env bash
# Starts the stub tracking server (stubs/server), then the app's launcher activity under Robolectric against it:
# prints what the screen shows and saves target/screen.png. Usage: bash start.sh [port]
set -euo pipefail
cd "$(dirname "$0")"
port=${1:-8088}
mvn -B -q test-compile
java -cp "$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar" stubs/server/TrackerServer.java \
    "$port" stubs/server/data.json target/stub.p12 changeit &
server=$!
trap 'kill $server' EXIT
until (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.2; done
mvn -B -q surefire:test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstub.server="http://127.0.0.1:$port/" \
    | grep -v '^WARNING\|^\[' || true
