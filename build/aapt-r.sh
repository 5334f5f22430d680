#!/usr/bin/env bash
# Build step run by Maven (generate-sources): selects the main sources, unpacks the AARs,
# compiles and links the resources with Debian's aapt2, writes R and Robolectric's test config.
# Usage: bash build/aapt-r.sh <target dir>
set -euo pipefail
T=$1
ROOT=$(pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. main sources: src/main/java less the files listed in build/excluded-sources.txt
rm -rf "$T/src-main"; mkdir -p "$T/src-main"
cp -r src/main/java/. "$T/src-main/"
grep -v '^\s*#' build/excluded-sources.txt | sed '/^\s*$/d' | while read -r f; do
  rm -f "$T/src-main/$f"
done

# 2. AARs, each into its own folder
unpack() { # <aar dir> <dest>
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d="$2/$(basename "$a" .aar)"
    if [ ! -d "$d" ]; then mkdir -p "$d"; (cd "$d" && jar xf "$a"); fi
  done
}
unpack "$T/aar-files/main" "$T/aars"
unpack "$T/aar-files/test" "$T/test-aars"

# 3. resources
F="$T/flata"; rm -rf "$F"; mkdir -p "$F"
res_args=()
packages=()
for d in "$T"/aars/*/; do
  n=$(basename "$d")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && packages+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$F/$n.flata"
    res_args+=(-R "$F/$n.flata")
  fi
done
aapt2 compile --dir src/main/res -o "$F/app.flata"
res_args+=(-R "$F/app.flata")
extra=$(printf '%s:' "${packages[@]}" | sed 's/:$//')
GEN="$T/generated-sources/r"; rm -rf "$GEN"; mkdir -p "$GEN"
# The SDK packages that import their own R (capture.face, capture.finger, ui extensions) get one too.
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" \
  --manifest src/main/AndroidManifest.xml --java "$GEN" \
  --custom-package com.elrilor.dramevik --extra-packages "$extra:com.fasttrack.uae.icp:com.dramevik.capture.face:com.dramevik.capture.finger:com.dramevik.biometricsdkuiextensions" \
  --stable-ids build/stable-ids.txt --auto-add-overlay --min-sdk-version 21 --target-sdk-version 34 \
  "${res_args[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets )
# com.dramevik.common.R stands in the sources, as written
rm -rf "$GEN/com/dramevik/common"

# 4. Robolectric's test config
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.elrilor.dramevik
PROPS
