#!/usr/bin/env bash
# Starts the camtool server stand-in on loopback, then the app's launcher screen under Robolectric
# with the app pointed at the stand-in, and prints what that screen shows.
set -euo pipefail
cd "$(dirname "$0")"
port=${CAMTOOL_PORT:-8080}
clients_port=${CAMTOOL_CLIENTS_PORT:-8081}
mkdir -p target
java stubs/server/CamtoolServer.java "$port" "$clients_port" target/received.jsonl &
server=$!
trap 'kill $server' EXIT
until (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.2; done
if ! mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
    -Dcamtool.server="http://127.0.0.1:$port" -Dcamtool.clients.server="http://127.0.0.1:$clients_port" \
    > target/start.out 2> target/start.err; then
  cat target/start.out target/start.err
  exit 1
fi
sed -n '/== /,$p' target/start.out
