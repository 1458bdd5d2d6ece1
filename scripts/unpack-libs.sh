#!/usr/bin/env bash
# Unpacks the Android libraries (AAR, apklib) that Maven copied, puts their classes on the class path,
# makes R and the resource package with Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
T=${1:-target}
ROOT=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/generated-sources/apklib" "$T/libs"
RES=(); PKGS=()
for f in "$T"/aars/*; do
  n=$(basename "$f"); d="$T/libs/$n"
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -q -o "$f" -d "$d"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$n" in
    *.apklib)
      src="$d/src"
      if [ "$pkg" = com.viewpagerindicator ]; then  # only CirclePageIndicator is used; these need hidden framework members
        rm -f "$src"/com/viewpagerindicator/{IcsLinearLayout,TabPageIndicator,IconPageIndicator}.java
      fi
      cp -r "$src"/. "$T/generated-sources/apklib/" ;;
    *.aar)
      [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" ;;
  esac
  case "$n" in com.google.android.gms*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); PKGS+=("$pkg"); fi
done
for f in "$T"/test-aars/*.aar; do
  [ -e "$f" ] || continue
  d="$T/libs/test-$(basename "$f")"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  unzip -q -o "$d/classes.jar" -d "$T/test-classes"
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${RES[@]}" \
  --extra-packages "$EXTRA" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
A=$(cd "$T" && pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_resources=$ROOT/src/main/res
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$A/resources.ap_
android_custom_package=com.calnolix
P
