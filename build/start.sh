#!/usr/bin/env bash
# The start (README): builds, starts the stand-in backend and plays the Android host (host.Start).
#   bash build/start.sh [deep-link key]
set -euo pipefail
cd "$(dirname "$0")/.."
port=${BACKEND_PORT:-18080}
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -Dbackend.port="$port" \
  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort="$port" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" host.Start "$@"
