#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (one folder a scope), puts
# their classes on the class path and has Debian's aapt compile their res/ with the app's into
# R classes (target/generated-sources/r) and target/app.ap_, the resource package that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=()
packages=()
for aar in "$T"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  out="$T/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$out"
  classes="$T/classes"
  [ "$scope" = test ] && classes="$T/test-classes"
  [ -f "$out/classes.jar" ] && unzip -q -o "$out/classes.jar" -d "$classes"
  if [ "$scope" != test ] && [ -d "$out/res" ]; then
    # aapt v1 reads neither <id name=".."/> nor format= on a declare-styleable's android: attr.
    find "$out/res" -name '*.xml' -path '*/values*' -exec perl -0pi -e \
      's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
      s{<attr\b[^>]*name="android:[^>]*>}{$& =~ s/\s+format="[^"]*"//r}ge' {} +
    # and it needs every @+id declared before a forward @id reference to it.
    ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$out/res" | sed 's/@+id\///' | sort -u || true)
    mkdir -p "$out/res/values"
    { echo '<resources>'; for id in $ids; do echo "<item type=\"id\" name=\"$id\"/>"; done; echo '</resources>'; } \
      > "$out/res/values/aapt_ids.xml"
    res+=(-S "$out/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
  fi
done
# The next build copies the AARs afresh, so a changed version leaves no old res behind.
rm -rf "$T/aars"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$T/app.ap_"
echo "android_resource_apk=$PWD/$T/app.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
