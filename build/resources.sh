#!/usr/bin/env bash
# Unpacks the .aar libraries that maven-dependency-plugin copied to target/aar,
# extracts their classes.jar into target/classes, and runs aapt over the app's and
# the libraries' resources, making R.java and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/classes target/aar-unpacked target/generated-sources/r
res_args=()
packages="com.welsatro.ad:com.unity3d.player"
for aar in target/aar/*.aar; do
    [ -e "$aar" ] || continue
    dir="target/aar-unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "../../../$aar")
    fi
    if [ -f "$dir/classes.jar" ]; then
        (cd target/classes && jar xf "../../$dir/classes.jar")
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F target/resources.ap_ --extra-packages "$packages"
