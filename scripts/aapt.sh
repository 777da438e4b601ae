#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes (the two
# test AARs' to target/test-aar-classes, on the tests' class path but out of surefire's scan), their res are mended where Debian's aapt v1 rejects them,
# and aapt2 makes R for the app and the libraries, and the resource package Robolectric loads.
set -euo pipefail
base=$1
target=$2
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-aar-classes"
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    [ -f "$dir/.done" ] && continue
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case $name in
        monitor-*|espresso-idling-resource-*) out=$target/test-aar-classes ;;
        *) out=$target/classes ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
done
# aapt2 (in Debian's aapt package) keeps the attr type at the id that res/values/public.xml fixes.
compiled=()
packages=()
for dir in "$unpacked"/*/; do
    case $(basename "$dir") in monitor-*|espresso-idling-resource-*) continue ;; esac
    if [ -d "$dir/res" ]; then
        [ -f "$dir/res.zip" ] || aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
        compiled+=(-R "$dir/res.zip")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx.recyclerview's R$styleable stands in the sources; no RecyclerView runs.
    case $pkg in ""|androidx.recyclerview) ;; *) packages+=("$pkg") ;; esac
done
aapt2 compile --dir "$base/src/main/res" -o "$target/app-res.zip"
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt2 link --auto-add-overlay --no-version-vectors \
    --manifest "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${compiled[@]}" -R "$target/app-res.zip" -A "$base/src/main/assets" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    --java "$target/generated-sources/r" -o "$target/resources.ap_"
