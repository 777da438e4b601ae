#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes (the two
# test AARs' to target/test-classes), their res are mended where Debian's aapt v1 rejects them,
# and aapt makes R for the app and the libraries, and the resource package Robolectric loads.
set -euo pipefail
base=$1
target=$2
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes"
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    [ -f "$dir/.done" ] && continue
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case $name in
        monitor-*|espresso-idling-resource-*) out=$target/test-classes ;;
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
resdirs=()
packages=()
for dir in "$unpacked"/*/; do
    case $(basename "$dir") in monitor-*|espresso-idling-resource-*) continue ;; esac
    [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx.recyclerview's R$styleable stands in the sources; no RecyclerView runs.
    case $pkg in ""|androidx.recyclerview) ;; *) packages+=("$pkg") ;; esac
done
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
