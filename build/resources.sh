#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): puts every unpacked AAR's classes on the
# class path (target/classes, target/test-classes), runs Debian's aapt over src/main/res and every
# AAR's res against framework-res.apk, and writes R for the app and each library, the resource APK
# (with src/main/assets) and the test_config.properties through which Robolectric loads them.
set -eu
framework=$1
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/res-dirs
res=(-S src/main/res)
packages=()
for kind in aars test-aars; do
  out=$t/classes; [ $kind = test-aars ] && out=$t/test-classes
  for file in $t/$kind/*.aar; do
    [ -f "$file" ] || continue
    aar=$t/$kind/$(basename "$file" .aar)/
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    [ $kind = aars ] || continue
    if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
      # this aapt knows no <id name="x"/> tag: write such ids as <item type="id" name="x"/>
      find "$aar"res -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res+=(-S "${aar%/}/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I "$framework" \
  -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.zalnetor.android
PROPS
