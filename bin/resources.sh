#!/usr/bin/env bash
# Puts the unpacked AARs' classes beside the app's, and makes R.java and the resource APK with
# Debian's aapt (apt-get install aapt android-framework-res), then tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
out=${1:-$top/target}
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=() packages=()
for file in "$out"/aars/*.aar; do
  aar=${file%.aar}/
  [[ -d $aar ]] || unzip -qo "$file" -d "$aar"
  [[ -f $aar/classes.jar ]] && unzip -qo "$aar/classes.jar" -d "$out/classes"
  for jar in "$aar"libs/*.jar; do [[ -f $jar ]] && unzip -qo "$jar" -d "$out/classes"; done
  if [[ -d $aar/res && -n $(ls -A "$aar/res") ]]; then
    res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=dratavan.theme.agent
PROPS
