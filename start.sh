#!/usr/bin/env bash
# Starts the stand-in server (stubs/FreightServer.java), then runs the launcher MainActivity under
# Robolectric with the app's requests proxied to it, and prints what the home screen shows.
set -euo pipefail
cd "$(dirname "$0")"
port=${1:-8089}
mkdir -p target
java stubs/FreightServer.java "$port" > target/stub.log 2>&1 &
stub=$!
trap 'kill $stub 2>/dev/null' EXIT
until grep -q listening target/stub.log 2>/dev/null; do sleep 0.5; done
mvn -B -q test -Dtest=HomeScreen -Dsurefire.failIfNoSpecifiedTests=false \
  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port"
echo "--- requests the stand-in served:"
cat target/stub.log
