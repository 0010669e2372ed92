#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml, maven-antrun-plugin): unpacks the AARs that
# maven-dependency-plugin copied to target/aar/{main,test}, jetifies the ones still built on the old
# support library, runs Debian's aapt over the app's res and every AAR's res (R.java for the app and
# each library package, plus target/aapt/resources.ap_), and writes Robolectric's
# test_config.properties. Env: JETIFIER_CP, the jetifier-processor class path.
set -euo pipefail
top=$(pwd)
t=${BUILD_DIR:-$top/target}
framework=/usr/share/android-framework-res/framework-res.apk
jetify_names='refresh-layout-kernel|refresh-footer-classics|refresh-header-classics|refresh-drawable-paint|rxlifecycle-components|ucrop'

stamp=$t/aar/.unpacked
list=$(cd "$t/aar" && ls -l main test | md5sum | cut -d' ' -f1)
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$list" ]; then
    rm -rf "$t/aar-res" "$t/aar/jetified" "$t/aar-classes" "$t/aar-test-classes"
    mkdir -p "$t/aar-res" "$t/aar/jetified" "$t/aar-classes" "$t/aar-test-classes"
    unpack() { # aar, class output dir
        local aar=$1 out=$2 name tmp
        name=$(basename "$aar" .aar)
        if [[ $name =~ ^($jetify_names)- ]]; then
            java -cp "$JETIFIER_CP" "$top/tools/Jetify.java" "$aar" "$t/aar/jetified/$name.aar"
            aar=$t/aar/jetified/$name.aar
        fi
        tmp=$t/aar-res/$name
        mkdir -p "$tmp"
        unzip -q -o "$aar" -d "$tmp"
        for jar in "$tmp/classes.jar" "$tmp"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$out"
        done
        rm -rf "$tmp/classes.jar" "$tmp/libs" "$tmp/jni"
    }
    for aar in "$t"/aar/main/*.aar; do unpack "$aar" "$t/aar-classes"; done
    for aar in "$t"/aar/test/*.aar; do unpack "$aar" "$t/aar-test-classes"; done
    # aapt v1 accepts less than aapt2: rewrite what it refuses.
    for res in "$t"/aar-res/*/res; do
        find "$res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
        find "$res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e '/<attr [^>]*name="android:/s# format="[^"]*"##' \
            -e 's#<dimen name="([^"]*)">([0-9.]+)%</dimen>#<item type="dimen" format="fraction" name="\1">\2%</item>#g'
    done
    # roundedimageview declares riv_corner_radius in its styleable only, which aapt v1 refuses.
    sed -i 's#<attr name="riv_corner_radius"/>#<attr name="riv_corner_radius" format="dimension"/>#' \
        "$t"/aar-res/roundedimageview-*/res/values/values.xml
    echo "$list" > "$stamp"
fi
# javac and surefire see the AAR classes with no class-path tricks.
mkdir -p "$t/classes" "$t/test-classes"
cp -rn "$t/aar-classes/." "$t/classes/"
cp -rn "$t/aar-test-classes/." "$t/test-classes/"

# Every @+id/name, declared up front: aapt v1 cannot resolve an @id used before its @+id in a file.
mkdir -p "$t/aapt/ids/values" "$t/generated-sources/aapt" "$t/test-config/com/android/tools"
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$t"/aar-res/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
        sed 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'
} > "$t/aapt/ids/values/ids.xml"

res_args=(-S src/main/res)
packages=cn.selnolin.support
for dir in "$t"/aar-res/*; do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done
res_args+=(-S "$t/aapt/ids")
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" -J "$t/generated-sources/aapt" --extra-packages "$packages" -F "$t/aapt/resources.ap_"

cat > "$t/test-config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/aapt/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=cn.selnolin.cloud
EOF
