#!/usr/bin/env bash
# Runs at generate-sources (pom.xml): puts the AARs' classes into target/classes, copies the
# sources brought into the build to target/included-src (src/main/java less README.md's list
# "Left out of the build"), makes R for every R package with aapt, and writes the resource
# package and test_config.properties that Robolectric reads.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t="$root/target"
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/generated-test-resources/com/android/tools"

# 1. AAR classes
rm -rf "$t/aar"; mkdir -p "$t/aar"
for a in "$t"/aars/*.aar; do n=$(basename "$a" .aar); unzip -qo "$a" -d "$t/aar/$n"; done
for d in "$t"/aar/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"; done
done
true

# 2. the sources brought in
rm -rf "$t/included-src"; mkdir -p "$t/included-src"
sed -n '/^## Left out of the build/,/^## /p' "$root/README.md" | sed -nE 's/^- `([^`]+)`.*/\1/p' > "$t/excluded.txt"
cp -r "$root/src/main/java/." "$t/included-src/"
(cd "$t/included-src" && while read -r pat; do [ -n "$pat" ] && rm -rf $pat; done < "$t/excluded.txt")

# 3. R and the resource package
app_pkg=com.fenrania.influencer.aylenmilla.enduser
own_pkgs=$(grep -v '^#' "$root/build/r-packages.txt" | tr '\n' ':')
res_args=(-S "$root/src/main/res")
aar_pkgs=""
for d in "$t"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ]; then
    p=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && aar_pkgs="$aar_pkgs$p:"
  fi
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --custom-package "$app_pkg" --extra-packages "${own_pkgs}${aar_pkgs%:}"

cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=$app_pkg
CFG
