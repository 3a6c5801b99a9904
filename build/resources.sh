#!/usr/bin/env bash
# Runs at generate-sources (see pom.xml). Unpacks the AARs that copy-dependencies put in
# target/aars, puts their classes in target/classes, stages the sources that the build takes
# (src/main/java and the stand-ins in stubs/java) in target/app-src, and has Debian's aapt
# make R and the resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r

res_dirs=()
pkgs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA'
    # This aapt rejects <id name="x"/> in newer AARs' values.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} + 2>/dev/null || true
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# Sources: one link a file, so compiler messages name the file's path under src/main/java.
rm -rf $T/app-src; mkdir -p $T/app-src
stage() { # $1: root folder
  (cd "$1" && find . -type f \( -name '*.java' -o -name '*.kt' \)) | sed 's|^\./||' | while read -r f; do
    mkdir -p "$T/app-src/$(dirname "$f")"
    ln -s "$PWD/$1/$f" "$T/app-src/$f"
  done
}
stage src/main/java
[ -d stubs/java ] && stage stubs/java

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
