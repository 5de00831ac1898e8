#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml): does what the Android build would do for the AARs and resources.
# - unpacks each AAR's classes.jar: the app's libraries into target/classes, the test-only ones into target/test-classes;
# - compiles src/main/res with each library's res/ through Debian's aapt into target/okaa.ap_ and writes R
#   for com.melsarex.okaa, the other own packages that read R, and every library package.
set -euo pipefail
target=${1:-target}
android_jar=/usr/share/android-framework-res/framework-res.apk
own_packages=com.mileno.camerasdk:com.garletia.playerlib:net.oblenex.trimmer.view

mkdir -p "$target/classes" "$target/test-classes" "$target/aar" "$target/generated-sources/r"
main_aars=$(tr ':' '\n' < "$target/aar-main.txt" | grep . || true)
test_aars=$(tr ':' '\n' < "$target/aar-test.txt" | grep . | grep -v -x -F "$main_aars" || true)

res_args=(-S src/main/res)
packages=$own_packages
n=0
unpack() { # aar, classes folder
  n=$((n + 1))
  local dir="$target/aar/$n-$(basename "$1" .aar)"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$1" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
}
for aar in $main_aars; do unpack "$aar" "$target/classes"; done
for aar in $test_aars; do unpack "$aar" "$target/test-classes"; done

asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}" \
  -I "$android_jar" -J "$target/generated-sources/r" \
  --extra-packages "$packages" -F "$target/okaa.ap_"
