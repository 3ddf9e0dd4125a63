#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the classes of the AARs that Maven copied (target/aar for
# the app, target/aar-test for what only the tests need), then makes R and target/resources.ap_ with
# aapt from the app's resources and those of the AARs.
set -eu
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x
mkdir -p $t/aar-x $t/classes $t/test-classes $t/generated-sources/r
res=()
pkgs=()
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
    name=$(basename "$aar" .aar)
    out=$t/classes
    case $aar in $t/aar-test/*)
        [ -e "$t/aar/$name.aar" ] && continue
        out=$t/test-classes;;
    esac
    dir=$t/aar-x/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    if [ $out = $t/classes ] && [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets -J $t/generated-sources/r -F $t/resources.ap_
