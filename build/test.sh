#!/usr/bin/env bash
# Runs test classes without Maven, in temporary folders of its own (so that several can run at
# once beside a Maven build):  build/test.sh [-p port] TestClass...   (names without package are
# looked up under src/test/java). Needs one `mvn generate-sources` first (it fills target/).
set -uo pipefail
cd "$(dirname "$0")/.."
port=$((20000 + RANDOM % 20000))
[ "${1:-}" = "-p" ] && { port=$2; shift 2; }
[ -f target/test-classpath.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test >/dev/null
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
mkdir -p "$tmp/r" "$tmp/classes" "$tmp/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $(cat target/aapt-res.txt) \
  -I /usr/share/android-framework-res/framework-res.apk -J "$tmp/r" -F "$tmp/resources.ap_" --extra-packages "$(cat target/aapt-packages.txt)" >"$tmp/aapt.log" 2>&1 \
  || { grep -v '^$' "$tmp/aapt.log" | head -40; exit 1; }
cp="target/aar-classes:$(cat target/test-classpath.txt)"
grep -o '<exclude>[^<]*' pom.xml | sed 's#<exclude>#src/main/java/#' > "$tmp/excluded"
find src/main/java stubs/java "$tmp/r" -name '*.java' | grep -vFf "$tmp/excluded" > "$tmp/main"
javac -nowarn -encoding UTF-8 -proc:none -d "$tmp/classes" -cp "$cp" @"$tmp/main" > "$tmp/javac.log" 2>&1 || { grep -A3 error: "$tmp/javac.log" | head -60; exit 1; }
find src/test/java stubs/server -name '*.java' > "$tmp/test"
javac -nowarn -encoding UTF-8 -proc:none -d "$tmp/test-classes" -cp "$tmp/classes:$cp" @"$tmp/test" > "$tmp/javac.log" 2>&1 || { grep -A3 error: "$tmp/javac.log" | head -60; exit 1; }
(cd src/test/resources && find . -name robolectric.properties -exec cp --parents {} "$tmp/test-classes" \;)
(cd stubs/server && find . -name '*.json' -exec cp --parents {} "$tmp/test-classes" \;)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.alveren.youqu\n' \
  "$tmp/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" > "$tmp/test-classes/com/android/tools/test_config.properties"
classes=()
for c in "$@"; do
  case "$c" in *.*) classes+=("$c");; *) f=$(find src/test/java -name "$c.java" | head -1); f=${f#src/test/java/}; classes+=("$(echo "${f%.java}" | tr / .)");; esac
done
java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dbackend.port=$port -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$port -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=$port -Xmx3g \
  -cp "$tmp/test-classes:$tmp/classes:$cp" org.junit.runner.JUnitCore "${classes[@]}"
