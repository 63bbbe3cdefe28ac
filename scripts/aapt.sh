#!/bin/bash
# Compiles the resources with Debian's aapt (aapt 1): the R classes of the app, of the R packages its code imports and
# of each AAR, all from one resource table, and the resource apk that Robolectric reads.
set -e -o pipefail
cd "$(dirname "$0")/.."
t=target; mkdir -p $t/classes $t/generated-sources/r $t/rconfig/com/android/tools
for a in $t/aars/*.aar; do n=$(basename $a .aar); mkdir -p $t/aar/$n; unzip -q -o $a -d $t/aar/$n; done
# aapt 1 reads an id only as <item type="id">
sed -i 's|<id name=|<item type="id" name=|g' $t/aar/*/res/values/values.xml 2>/dev/null || true
res=(-S src/main/res); pk=(com.alvolor.sharedlibs com.alvolor.helpchatter com.duapps.ad)
for d in $t/aar/*; do
  [ -d $d/res ] && [ -n "$(ls $d/res)" ] && res+=(-S $d/res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && pk+=($p)
done
for j in $t/aar/*/classes.jar $t/aar/*/libs/*.jar; do [ -f $j ] && unzip -q -o $j -d $t/classes; done
aapt package -f -m --auto-add-overlay --no-version-vectors -J $t/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets --extra-packages $(IFS=:; echo "${pk[*]}") -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ 2>&1 | { grep -v 'nothing matches overlay' || true; }
cat > $t/rconfig/com/android/tools/test_config.properties <<EOT
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.alvolor.wordxbeachandroid
EOT
