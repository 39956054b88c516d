#!/bin/sh
# Android build step for Maven (generate-sources): unpacks the AARs that Maven copied to
# target/aar, puts their classes into target/classes, then runs Debian's aapt over the app's
# resources and theirs. aapt writes the R classes (the app's and each AAR's package) and
# target/app.ap_, the resource APK with the assets that Robolectric loads.
set -e
cd "$(dirname "$0")"
root=$(pwd)
out=$root/target
mkdir -p "$out/classes" "$out/generated-sources/r"
res="-S src/main/res"
packages=""
for aar in "$out"/aar/*.aar; do
    dir=$out/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for lib in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$lib" ]; then (cd "$out/classes" && jar xf "$lib"); fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res="$res -S $dir/res"; fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages${packages:+:}$package"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J "$out/generated-sources/r" -F "$out/app.ap_"
