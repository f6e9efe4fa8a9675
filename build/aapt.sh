#!/usr/bin/env bash
# Android build step that Maven lacks: the AARs (copied to target/aar, unpacked here) give their classes.jar to the
# class path and their res/ to aapt, which makes the R classes and the resources apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
res=(-S src/main/res)
pkgs=()
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
for a in "$t"/aar/*.aar; do
    d="${a%.aar}"
    [ -d "$d" ] || unzip -qo "$a" -d "$d"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    # The only AndroidX AARs are the test runner's own (androidx.test): their classes go to the tests alone.
    case "$pkg" in
        androidx.*) out="$t/test-classes" ;;
        *) out="$t/classes"; pkgs+=("$pkg"); [ ! -d "$d/res" ] || res+=(-S "$d/res") ;;
    esac
    # exit 11: a jar with no class in it
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" '*.class' -d "$out" || [ $? -eq 11 ]
done
java -cp "$t/tools/*" build/Dejetify.java "$t/classes/pub/devrel/easypermissions"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.obdavex.keqin
PROPS
