#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that target/aars holds, puts their classes
# on the class paths (main AARs into target/classes, test-only ones into target/test-classes),
# runs aapt over the app's and the AARs' resources to make R and target/resources.apk, and writes
# the config that tells Robolectric where they are.
set -euo pipefail
framework_res="$1"
cd "$(dirname "$0")"
out=$PWD/target
rm -rf "$out/aars/unpacked" "$out/generated-sources/r"
mkdir -p "$out/aars/unpacked" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$out"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aars/unpacked/$name"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$out/aars/main/$name.aar" ]; then classes="$out/classes"; else classes="$out/test-classes"; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
    done
    rm -f "$classes/META-INF/MANIFEST.MF"
    if [ -d "$dir/res" ] && [ "$classes" = "$out/classes" ]; then
        # aapt v1 does not know aapt2's <id name="x"/> shorthand.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    -S src/main/res "${res_args[@]}" -A src/main/assets -J "$out/generated-sources/r" \
    -F "$out/resources.apk" --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.apk
android_custom_package=com.priviro.masterwatercolorpainting
EOF
