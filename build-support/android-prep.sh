#!/usr/bin/env bash
# Android resource/AAR preparation for a Maven-only build (no Android SDK, no Gradle).
# Called by exec-maven-plugin in generate-sources; all inputs come as environment variables (see pom.xml).
#  - unpacks every AAR Maven resolved (lists written by dependency:build-classpath),
#    main-scope AARs' classes.jar -> target/android/classes-aar, test-only ones -> target/android/classes-aar-test
#  - runs Debian's aapt (v1) on src/main/res + all AAR res dirs -> R.java (app, AAR and extra packages) + resources.ap_
#  - writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
: "${BASEDIR:?}" "${GEN:?}" "${TEST_CLASSES:?}" "${R_DIR:?}" "${APP_PACKAGE:?}" "${FRAMEWORK_RES:?}"
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}
MIN_SDK=${MIN_SDK:-21}; TARGET_SDK=${TARGET_SDK:-35}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

HERE=$(cd "$(dirname "$0")" && pwd)

# The app's sources: src/main/java less the excluded files (pom.xml, app.excludes)
SRC="$GEN/src"
rm -rf "$SRC"; mkdir -p "$SRC"
cp -rp "$BASEDIR/src/main/java/." "$SRC/"
while IFS= read -r line; do
  path=$(sed -E 's/\|.*//; s/^[[:space:]]+//; s/[[:space:]]+$//' <<<"$line")
  [ -n "$path" ] || continue
  # a path may hold * (for names with "$", which Maven's interpolation eats)
  matches=("$SRC"/$path)
  [ -e "${matches[0]}" ] || { echo "android-prep: excluded path $path does not exist" >&2; exit 1; }
  rm -rf "${matches[@]}"
done <<<"${EXCLUDES:-}"
AARS="$GEN/aars"
rm -rf "$GEN/classes-aar" "$GEN/classes-aar-test"
mkdir -p "$AARS" "$GEN/classes-aar" "$GEN/classes-aar-test" "$TEST_CLASSES" "$R_DIR"

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t MAIN < <(split "$GEN/aars-main.txt")
mapfile -t ALL  < <(split "$GEN/aars-all.txt")

declare -A IS_MAIN=()
for a in "${MAIN[@]}"; do IS_MAIN["$a"]=1; done

RES_ARGS=()
PKGS=()
for aar in "${ALL[@]}"; do
  name=$(basename "$aar" .aar)
  dir="$AARS/$name"
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    # exit code 11 = "no file matched" (e.g. AAR without res/): fine
    unzip -qq -o "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' 'libs/*.jar' -d "$dir" 2>/dev/null || [ $? -eq 11 ]
    [ -d "$dir/res" ] && perl "$HERE/aapt1-compat.pl" "$dir/res"
    touch "$dir/.unpacked"
  fi
  if [ -n "${IS_MAIN[$aar]:-}" ]; then dest="$GEN/classes-aar"; else dest="$GEN/classes-aar-test"; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    # -DD: give the class files the current time. With the AARs' 1981 zip timestamps kotlinc
    # (IntelliJ VFS) cannot resolve nested classes (e.g. "Cannot access TaskStackBuilder.SupportParentable")
    [ -f "$jar" ] && unzip -qq -o -DD "$jar" -d "$dest"
  done
  # resources of main-scope AARs go to aapt
  if [ -n "${IS_MAIN[$aar]:-}" ] && ! grep -qw -- "$name" <<<"${CLASSES_ONLY:-}"; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
    [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  fi
done

# AARs built for Jetifier: their support-library references become androidx ones (build-support/Jetify.java)
if [ -n "${JETIFY:-}" ]; then
  asm=$(tr ':' '\n' <<<"${TEST_CP:-}" | grep -E '/asm(-commons)?-[0-9.]+\.jar$' | paste -sd: -)
  out=$(java -cp "$asm" "$HERE/Jetify.java" "$GEN/classes-aar" $JETIFY 2>&1) || { echo "$out" >&2; exit 1; }
  grep -v '^Note:' <<<"$out"
fi

# Manifest given to aapt and Robolectric: src/main/AndroidManifest.xml, with package/uses-sdk added when absent
MANIFEST="$GEN/AndroidManifest.xml"
cp "$BASEDIR/src/main/AndroidManifest.xml" "$MANIFEST"
if ! grep -q '<uses-sdk' "$MANIFEST"; then
  sed -i -E "0,/<manifest([^>]*)>/s//<manifest\1>\n    <uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\"\/>/" "$MANIFEST"
fi
if ! grep -q 'package="' "$MANIFEST"; then
  sed -i -E "0,/<manifest /s//<manifest package=\"$APP_PACKAGE\" /" "$MANIFEST"
fi

extra=$(printf '%s\n' "${PKGS[@]}" $(tr ',:' '  ' <<<"$EXTRA_PACKAGES") | grep -v -x -F "$APP_PACKAGE" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")

# second framework package: API 30+ framework resources that Debian's API 29 framework-res lacks
FW_EXT="$GEN/framework-ext.apk"
if [ ! -f "$FW_EXT" ] || [ "$HERE/framework-ext/res/values/public.xml" -nt "$FW_EXT" ]; then
  "$AAPT" package -f -x -M "$HERE/framework-ext/AndroidManifest.xml" -S "$HERE/framework-ext/res" -F "$FW_EXT"
fi

rm -rf "$R_DIR"; mkdir -p "$R_DIR"
AAPT_ARGS=(package -f -m --auto-add-overlay
  -M "$MANIFEST"
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}"
  "${ASSETS[@]}"
  -I "$FRAMEWORK_RES" -I "$FW_EXT"
  -J "$R_DIR"
  --custom-package "$APP_PACKAGE"
  --extra-packages "$extra"
  -F "$GEN/resources.ap_")
echo "android-prep: $AAPT ${AAPT_ARGS[*]}" > "$GEN/aapt.log"
rc=0; "$AAPT" "${AAPT_ARGS[@]}" >>"$GEN/aapt.log" 2>&1 || rc=$?
# the second framework package makes aapt warn about its IDs (harmless): hide those lines
grep -v -E 'ResourceType W|Package not found for resource #01|^android-prep: |iCCP: known incorrect sRGB' "$GEN/aapt.log" >&2 || true
[ $rc -eq 0 ] || { echo "android-prep: aapt failed ($rc), full log: $GEN/aapt.log" >&2; exit $rc; }
# aapt1 writes ~2.5 MB of javadoc into every R.java (one per package): strip it, javac gets ~5x faster
find "$R_DIR" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs; s{\n\s*\n}{\n}g'

# Robolectric (binary resources mode) reads this from the test class path.
# 4.18.1 (DefaultManifestFactory) reads android_merged_manifest, android_resource_apk, android_custom_package;
# assets travel inside resources.ap_ (aapt -A).
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$GEN/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-prep: ${#ALL[@]} AARs, R for $APP_PACKAGE + $(tr ':' '\n' <<<"$extra" | wc -l) extra packages"
