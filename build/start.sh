#!/bin/sh
# Starts the app here: the stand-in server and the launcher activity under Robolectric (StartApp),
# then shows what the screen holds: target/start.png and the texts of the visible views.
set -e
cd "$(dirname "$0")/.."
mkdir -p target
mvn -B -q --no-transfer-progress test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dsurefire.reportFormat=plain > target/start.log 2>&1 || { cat target/start.log; exit 1; }
sed -n '/^Started /,/^\[/p' target/start.log | grep -v '^\['
