#!/usr/bin/env bash
# Maven (generate-sources) runs this: it unpacks the AARs that maven-dependency-plugin copied into
# target/aar (Maven puts no AAR on a class path), and lets Debian's aapt make R and the resource APK
# that Robolectric reads, from the app's res/ and assets/ and each AAR's res/.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
target=$top/target
res=()
packages=()

# unpack FOLDER_OF_AARS CLASS_FOLDER [resources]: with "resources", their res/ and packages go to aapt
unpack() {
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        dir=$target/aar/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for classes in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$classes" ]; then (cd "$2" && jar xf "$classes"); fi
        done
        [ "${3:-}" = resources ] || continue
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    done
}

unpack "$target/aar/main" "$target/classes" resources
unpack "$target/aar/test" "$target/test-classes"
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"

mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$top/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$top/src/main/res" "${res[@]}" \
    -A "$top/src/main/assets" \
    --custom-package com.brinodex.dntg --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

# Robolectric reads these three keys from the test class path.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.brinodex.dntg
EOF
