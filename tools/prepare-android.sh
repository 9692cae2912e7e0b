#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs onto the class path, compiles the resources with
# Debian's aapt into R classes and the resource package that Robolectric loads, and lays out the
# sources of src/main/java that are in the build: all but the files that README.md names under
# "Files left out of the build".
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
t="${1:-$base/target}"
readme="${2:-$base/README.md}"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r"

# 1. explode each AAR once; its classes go into target/classes
for a in "$t"/aars/*.aar; do
  n="$(basename "$a" .aar)"; d="$t/aar/$n"
  [ -f "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"
  done
  if [ -d "$d/res" ]; then python3 "$base/tools/patch-aar-res.py" "$d/res"; fi
  touch "$d/.done"
done

# 2. resources: the app's res with every AAR's res; R for the app and each library package
args=(); pkgs=()
for d in "$t"/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra="$(printf '%s\n' "${pkgs[@]}" com.brabevel.core com.cyrolor.framework.nnhomescreens app.library.core.homescreens | sort -u | paste -sd: -)"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" "${assets[@]}" \
  -I "$fw" -J "$t/generated-sources/r" -F "$t/app-resources.ap_" --extra-packages "$extra"
grep -rl 'ColorStateListItem_lStar' "$t/generated-sources/r" | xargs -r sed -i \
  's/^\(\s*\)public static \(final \)\?int ColorStateListItem_lStar\s*=\s*\([0-9]*\);/&\n\1public static \2int ColorStateListItem_android_lStar=\3;/'

# 3. the sources in the build
src="$t/src-build"; rm -rf "$src"; mkdir -p "$src"
awk '/^## Files left out of the build/{f=1;next} /^## /{f=0} f' "$readme" \
  | grep -o '`[^`]*\.\(kt\|java\)`' | tr -d '`' | sort -u > "$t/left-out.lst" || true
(cd "$base/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) > "$t/all.lst"
sort "$t/left-out.lst" | comm -23 "$t/all.lst" - > "$t/build.lst"
(cd "$base/src/main/java" && tar cf - -T "$t/build.lst") | (cd "$src" && tar xf -)
