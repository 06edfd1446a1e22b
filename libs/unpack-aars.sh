#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to $1/aar-files into $1/aar/<name>/ (res/ and R.txt for aapt, the
# manifest for its package name) and gathers every classes.jar and libs/*.jar into $1/classes.
set -euo pipefail
shopt -s nullglob
target=$1
rm -rf "$target/aar" && mkdir -p "$target/aar" "$target/classes"
for f in "$target"/aar-files/*.aar; do
  d="$target/aar/$(basename "$f" .aar)"
  mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # META-INF keeps the *.kotlin_module files, without which Kotlin cannot see top-level functions
    unzip -q -o "$j" -x "META-INF/MANIFEST.MF" "META-INF/*.SF" "META-INF/*.RSA" "META-INF/*.DSA" -d "$target/classes"
  done
done
