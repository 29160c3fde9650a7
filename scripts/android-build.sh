#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/android/aars (classes into the class paths, res/ and
# assets/ kept for aapt), then runs Debian's aapt over the app's and the libraries' resources: it writes
# R for the app and every library package, and the resource package Robolectric loads.
set -euo pipefail
base=$1
target=$2
work=$target/android
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$work/unpacked" "$work/gen" "$work/assets"
mkdir -p "$work/unpacked" "$work/gen" "$work/assets" "$target/classes" "$target/test-classes"

res_args=(-S "$base/src/main/res")
packages=()
for scope in main test; do
    [ "$scope" = main ] && classes=$target/classes || classes=$target/test-classes
    for aar in "$work/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        # The test copy holds every AAR; only the test-only ones are unpacked from it.
        [ "$scope" = test ] && [ -e "$work/aars/main/$(basename "$aar")" ] && continue
        dir=$work/unpacked/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"
        done
        if [ "$scope" = main ]; then
            [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
            [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$work/assets/"
            package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            [ -n "$package" ] && packages+=("$package")
        fi
    done
    rm -f "$classes/META-INF/MANIFEST.MF"
done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$work/assets/"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$work/assets" \
    -I "$framework" --extra-packages "$extra" \
    -J "$work/gen" -F "$work/resources.ap_"
# The app keeps its own com.branelor.mena.Manifest; aapt's copies of it would collide.
find "$work/gen" -name Manifest.java -delete
