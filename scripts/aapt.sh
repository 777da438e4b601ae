#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes (the two
# test AARs' to target/test-aar-classes, on the tests' class path but out of surefire's scan).
# aapt2 (in Debian's aapt package, and keeping the attr ids that res/values/public.xml fixes) makes
# R for the app and the libraries, and the resource package Robolectric loads.
set -euo pipefail
base=$1
target=$2
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-aar-classes"
compiled=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    case $name in
        monitor-*|espresso-idling-resource-*) out=$target/test-aar-classes ;;
        *) out=$target/classes ;;
    esac
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
        done
        [ "$out" = "$target/classes" ] && [ -d "$dir/res" ] && aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
        touch "$dir/.done"
    fi
    [ -f "$dir/res.zip" ] && compiled+=(-R "$dir/res.zip")
done
# R is made for the library packages whose code runs here and reads its own R. androidx.recyclerview's
# R$styleable stands in the sources, and no RecyclerView runs.
packages=androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment
packages=$packages:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate
packages=$packages:com.google.android.material
aapt2 compile --dir "$base/src/main/res" -o "$target/app-res.zip"
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt2 link --auto-add-overlay --no-version-vectors \
    --manifest "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${compiled[@]}" -R "$target/app-res.zip" -A "$base/src/main/assets" \
    --extra-packages "$packages" \
    --java "$target/generated-sources/r" -o "$target/resources.ap_"
