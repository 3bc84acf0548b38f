#!/bin/bash
# Unpacks the AARs onto the class path, makes R and the resource package with aapt, and writes the
# test_config.properties through which Robolectric finds the app's manifest, resources and assets.
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk

unpack() { # aar dir, classes dir
    for aar in "$1"/*.aar; do
        d="${aar%.aar}"
        rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
        done
    done
}
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/assets
unpack $T/aar $T/classes
unpack $T/aar-test $T/test-classes

# The ad core, packed by 002_ads, goes in as the asset core.jar.
cp ../002_ads/target/tvgo-ads-core-1.0-core.jar $T/assets/core.jar

RES=() PKGS=()
for d in $T/aar/*/; do
    [ -d "$d/res" ] && RES+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ -d "$d/res" ] && PKGS+=("$p")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I $FW -A $T/assets -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/resources.ap_

B=$(pwd)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/$T/assets
android_resource_apk=$B/$T/resources.ap_
android_custom_package=com.daldavo.tvgo
PROPS
