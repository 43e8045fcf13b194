#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to $1 (target/aar) of an AAR module:
# merges each classes.jar and libs/*.jar into target/classes, keeps each res/ (patched by
# patch-aar-res.py for Debian's aapt v1) under target/aar-res/<name>, and writes
# target/aar-res.txt: one "<manifest package> <res dir>" line an AAR.
set -euo pipefail
aars=$1; target=$2
# already done for these AARs
if [ -s "$target/aar-res.txt" ] && [ -z "$(find "$aars" -name '*.aar' -newer "$target/aar-res.txt")" ] \
   && [ -z "$(find "$(dirname "$0")" -newer "$target/aar-res.txt")" ]; then exit 0; fi
rm -rf "$target/aar-unpacked" "$target/aar-res"; mkdir -p "$target/classes" "$target/aar-unpacked" "$target/aar-res"
: > "$target/aar-res.txt"
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$target/aar-unpacked/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # exit 11: an excluded name is not in that jar
    unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
      'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*/module-info.class' > /dev/null || [ $? -eq 11 ]
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ -n "$pkg" ]; then
    cp -r "$dir/res" "$target/aar-res/$name"
    python3 "$(dirname "$0")/patch-aar-res.py" "$target/aar-res/$name"
    echo "$pkg $(cd "$target/aar-res/$name" && pwd)" >> "$target/aar-res.txt"
  fi
done
