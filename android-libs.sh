#!/usr/bin/env bash
# Called by the pom (maven-antrun-plugin) with the Android libraries that Maven resolved.
#   main: unpacks each AAR's classes into target/classes, takes the two indicator sources from
#         the viewpagerindicator apklib, and runs aapt once for the app and every library's
#         resources: R.java for each package and target/app.ap_ for Robolectric.
#   test: unpacks the test-scope AARs' classes (androidx.test:monitor) into target/test-classes.
set -euo pipefail
cd "$(dirname "$0")"
mode=$1; shift
out=target/android-libs
mkdir -p "$out" target/classes target/test-classes
res=(); pkgs=()
for lib in "$@"; do
  # One folder a library: group's last part, artifact, version (two AARs share a file name).
  dir=$out/$(echo "$lib" | awk -F/ '{print $(NF-3) "_" $(NF-2) "_" $(NF-1)}')
  rm -rf "$dir"; unzip -qo "$lib" -d "$dir"
  case "$lib" in
    *.apklib)
      src=target/generated-sources/apklib/com/viewpagerindicator
      mkdir -p "$src"
      cp "$dir"/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java "$src"/ ;;
    *)
      if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "target/$([ "$mode" = test ] && echo test-classes || echo classes)"
      fi ;;
  esac
  if [ "$mode" = main ] && [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
[ "$mode" = main ] || exit 0
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/generated-sources/r -F target/app.ap_
