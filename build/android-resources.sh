#!/usr/bin/env bash
# Unpacks the AARs that Maven fetched, puts their classes on the class path and runs Debian's aapt:
# R.java for the app and for each library package that uses R, and the resources apk Robolectric reads.
# Arguments: the build directory (target) and the framework-res.apk to link against.
set -euo pipefail
target=$1
framework=$2
root=$(pwd)
aars=$target/aar
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

for file in "$target"/aar-files/*.aar; do
    name=$(basename "$file" .aar)
    dir=$aars/$name
    if [ ! -d "$dir" ] || [ "$file" -nt "$dir" ]; then
        rm -rf "$dir"
        unzip -q -o "$file" -d "$dir"
        # Debian's aapt (API 29) knows neither android:lStar nor aapt2's <id name=".."/>.
        for values in "$dir"/res/values*/*.xml; do
            [ -f "$values" ] || continue
            sed -i -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' \
                   -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$values"
        done
    fi
    classes=$target/classes
    [ "$name" = monitor ] && classes=$target/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"
    done
done

res_args=(-S src/main/res)
# appcompat-v7 (uCrop's UCropActivity extends its AppCompatActivity) shares every resource name with
# androidx appcompat: its res/ stays out, and its R is made from androidx appcompat's resources.
for dir in "$aars"/*/res; do
    [ -n "$(ls -A "$dir")" ] && [ "$dir" != "$aars/appcompat-v7/res" ] && res_args+=(-S "$dir")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I "$framework" "${res_args[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages androidx.lifecycle.runtime:androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.recyclerview:androidx.constraintlayout.widget:com.daimajia.slider.library:com.getbase.floatingactionbutton:com.yalantis.ucrop:android.support.v7.appcompat

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lantavel.uem.merchant
PROPS
