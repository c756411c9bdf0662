#!/bin/bash
# Unpacks the AARs that Maven copied, links all resources with aapt and lays the library classes beside ours.
set -e
T=target; rm -rf $T/aar-x $T/generated-sources/r; mkdir -p $T/aar-x $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S=(); P=()
for f in $T/aar/*.aar; do
  d=$T/aar-x/$(basename $f .aar); mkdir -p $d; (cd $d && unzip -q -o ../../../$f)
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -q -o ../../$d/classes.jar -x 'META-INF/*')
  for j in $d/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -q -o ../../$j -x 'META-INF/*'); done
  if [ -d $d/res ]; then
    sed -i 's/"@id\//"@+id\//g' $d/res/layout*/*.xml 2>/dev/null || true
    sed -i 's/<attr format="[^"]*" name="android:/<attr name="android:/g' $d/res/values/values.xml 2>/dev/null || true
    S+=(-S $d/res); p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
    [ "$p" != androidx.cardview ] && P+=($p)
  fi
done
for f in $T/aar-test/*.aar; do d=$T/aar-x/$(basename $f .aar); mkdir -p $d; (cd $d && unzip -q -o ../../../$f); (cd $T/test-classes && unzip -q -o ../../$d/classes.jar -x 'META-INF/*'); done
IFS=:; EXTRA="${P[*]}"; unset IFS
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.norranix.mydevicesetting
P
