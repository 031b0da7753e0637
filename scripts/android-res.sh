#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, res for aapt),
# compiles the app's resources with Debian's aapt into R classes and a resource package, and writes
# Robolectric's test_config.properties and target/classpath.txt.
set -euo pipefail
pkg="$1"
cd "$(dirname "$0")/.."
target=target
unpacked=$target/aar
classes=$target/classes
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$classes" "$gen"

res_args=()
extra=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'; fi
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
        s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/<attr format="[^"]*" name="(android:[^"]*)"\s*\/>/<attr name="$1"\/>/g;
        s/<attr name="android:lStar"\s*\/>/<attr format="float" name="android_lStar"\/>/g;
        s/<attr name="android:lStar" format="[^"]*"\s*\/>/<attr format="float" name="android_lStar"\/>/g;'
      find "$dir/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g; s/android:lStar=/app:android_lStar=/g'
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && extra+=("$p")
  fi
done

mkdir -p src/main/res src/main/assets
extra_joined=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package "$pkg" --extra-packages "$extra_joined" \
  -J "$gen" -F "$target/resources.ap_"

mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$pkg
PROPS

if [ -f "$target/deps-classpath.txt" ]; then
  printf '%s:%s\n' "$(cat "$target/deps-classpath.txt")" "$PWD/$classes" > "$target/classpath.txt"
fi
