#!/usr/bin/env bash
# Android build steps Maven lacks: puts each unpacked AAR's classes on the class paths (by
# unpacking them into the output folder), makes R with Debian's aapt from the app's and the
# libraries' res, and points Robolectric at the resulting resources and manifest.
set -euo pipefail
B="$1"; P="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"
res=(); pkgs=()
for a in "$B"/aars/*.aar; do
  d="${a%.aar}"
  # The refresh-layout kernel is built against the old support library: Jetifier (copied to
  # $B/jetifier by pom.xml) rewrites it to AndroidX first, as Android builds do (an earlier plain
  # unpacking of it is redone).
  [ -d "$d" ] && [ "$d" -nt "$a" ] && { [[ "$a" != */refresh-layout-kernel-* ]] || [ -f "$d.jetified" ]; } || { rm -rf "$d"
    case "$a" in */refresh-layout-kernel-*)
      java -cp "$B/jetifier/*" "$P/build/Jetify.java" "$a" "$d.jetified"; a="$d.jetified";; esac
    unzip -qo "$a" -d "$d"
    # aapt (v1) knows ids only as <item type="id">, not the newer <id> tag
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true; }
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$B/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$B/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$P/src/main/AndroidManifest.xml" -S "$P/src/main/res" "${res[@]}" \
  -A "$P/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$B/resources.ap_
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_merged_assets=$P/src/main/assets
android_custom_package=cn.jufeng66.leshua
PROPS
