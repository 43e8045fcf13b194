#!/usr/bin/env bash
# Builds target/resources.ap_ and the R classes of com.valtalia.app and of every AAR package
# with Debian's aapt, linking against Debian's framework-res.apk.
# Usage: build/aapt.sh <manifest> <app res dir> <out java dir> <out apk> <aar-res.txt>...
set -euo pipefail
manifest=$1; res=$2; gen=$3; apk=$4; shift 4
rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$apk")"
args=(); pkgs=()
[ -d "$res" ] && args+=(-S "$res")
for list in "$@"; do
  while read -r pkg dir; do args+=(-S "$dir"); pkgs+=("$pkg"); done < "$list"
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'com.valtalia.app' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$gen" -F "$apk"
# AppCompat tinting reads ColorStateListItem_android_lStar, which aapt v1 leaves out
find "$gen" -name R.java | while read -r r; do
  if grep -q 'int ColorStateListItem_lStar' "$r" && ! grep -q 'ColorStateListItem_android_lStar' "$r"; then
    sed -i 's/^\(\s*\)public static \(final \)\?int ColorStateListItem_lStar *= *\([^;]*\);/&\n\1public static \2int ColorStateListItem_android_lStar = \3;/' "$r"
  fi
done
