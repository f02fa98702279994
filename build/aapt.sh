#!/bin/bash
# Unpacks the AARs that Maven copied (target/aar, target/aar-test), puts their classes on the class path
# (target/classes; target/aar-test-classes for the tests) and makes R and the resource table with Debian's aapt.
set -e
target="$1"
packages=""
mkdir -p "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r" "$target/aar-unpacked"
res_args=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar); dir="$target/aar-unpacked/$name"
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  # the libraries whose code reads its own R get an R of their own
  if [ -s "$dir/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    case ":$packages:" in *":$pkg:"*) ;; *) packages="${packages:+$packages:}$pkg";; esac
  fi
done
for aar in "$target"/aar-test/*.aar; do
  name=$(basename "$aar" .aar)
  if [ -f "$target/aar/$name.aar" ]; then continue; fi
  dir="$target/aar-unpacked/test-$name"
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; fi
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$target/aar-test-classes"; fi
done
rm -rf "$target/classes/META-INF" "$target/aar-test-classes/META-INF"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$packages"
# aapt also writes a Manifest.java for the declared permission; the project keeps its own copy
find "$target/generated-sources/r" -name Manifest.java -delete
