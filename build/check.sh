#!/usr/bin/env bash
# A quick look at what javac says of the whole tree (app, stubs, R), without Maven:
#   build/check.sh [path-filter]   prints the errors, only those in files matching the filter when given.
# Needs one `mvn generate-sources` first (it fills target/). Each run uses its own temporary folders.
set -uo pipefail
cd "$(dirname "$0")/.."
[ -f target/classpath.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=compile >/dev/null
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
mkdir -p "$tmp/r"
res=$(cat target/aapt-res.txt | tr '\n' ' ')
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J "$tmp/r" --extra-packages "$(cat target/aapt-packages.txt)" >"$tmp/aapt.log" 2>&1 \
  || { echo "aapt failed:"; grep -v '^$' "$tmp/aapt.log" | head -40; exit 1; }
find src/main/java stubs/java "$tmp/r" -name '*.java' > "$tmp/files"
grep -o '<exclude>[^<]*' pom.xml | sed 's#<exclude>#src/main/java/#' > "$tmp/excluded"
grep -vFf "$tmp/excluded" "$tmp/files" > "$tmp/f2"; mv "$tmp/f2" "$tmp/files"
javac -nowarn -encoding UTF-8 -Xmaxerrs 5000 -proc:none -d "$tmp/out" -cp "target/aar-classes:$(cat target/classpath.txt)" @"$tmp/files" > "$tmp/javac.log" 2>&1
rc=$?
if [ $# -gt 0 ]; then grep -A3 -E "^[^ ]*$1[^ ]*:[0-9]+: error" "$tmp/javac.log"; else cat "$tmp/javac.log"; fi
echo "errors in all: $(grep -c ': error:' "$tmp/javac.log"); files with errors: $(grep -oE '^[^ ]+\.java:[0-9]+: error' "$tmp/javac.log" | cut -d: -f1 | sort -u | wc -l)"
exit $rc
