#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources): unpacks the AARs that copy-dependencies put under
# target/aars, extracts their classes for javac (compile scope) and the tests (test scope), then
# has Debian's aapt make R for the app and each library, and the resource apk Robolectric loads.
set -euo pipefail
base=$1
target=$2
res=()
packages=()
for scope in compile test; do
    out="$target/classes"
    [ "$scope" = test ] && out="$target/test-classes"
    mkdir -p "$out"
    for aar in "$target/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aars/unpacked/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        if [ "$scope" = compile ] && { [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; }; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
