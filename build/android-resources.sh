#!/usr/bin/env bash
# Build step (called by Maven in generate-sources): unpacks the AARs that copy-dependencies put in
# target/aars, puts their classes on the class path, runs aapt over the app's and the AARs' resources
# (R for com.zallaro.ixlarix, com.ixlarix.im and every AAR package), writes BuildConfig (the field the
# code reads: BUILD_TYPE), and tells Robolectric where the packed resources and the manifest are.
set -euo pipefail
base=${1:-$(pwd)}
t="$base/target"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r/com/zallaro/ixlarix" "$t/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
pkgs="com.ixlarix.im"
for a in "$t"/aars/*.aar; do
  [ -e "$a" ] || continue
  n=$(basename "$a" .aar); d="$t/aar/$n"
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "$pkgs"
cat > "$t/generated-sources/r/com/zallaro/ixlarix/BuildConfig.java" <<JAVA
package com.zallaro.ixlarix;

public final class BuildConfig {
  public static final String BUILD_TYPE = "debug";
}
JAVA
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.zallaro.ixlarix
PROPS
