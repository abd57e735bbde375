#!/usr/bin/env bash
# Android resources for a Maven build with aapt v1; pom.xml runs it in generate-sources, after
# maven-dependency-plugin has copied every AAR to target/aar. It
#  1. unzips each AAR's classes.jar (and libs/*.jar) into target/classes, where javac, kotlinc and
#     surefire find them;
#  2. compiles src/main/res (+ src/main/assets) and every AAR's res/ into target/app.ap_, and writes
#     R.java for the app (package $R_PACKAGE) and for every AAR package that has resources into
#     target/generated-sources/r (pom.xml adds that folder to the sources of javac and kotlinc);
#  3. writes target/test-classes/com/android/tools/test_config.properties, where Robolectric looks
#     for the compiled resources.
# Needs Debian's packages aapt and android-framework-res (framework-res.apk, API 29), and unzip.
set -euo pipefail
cd "$(dirname "$0")"
T=${T:-$PWD/target}   # the build folder (pom.xml passes it)
R_PACKAGE=com.tcs.nychalf2014
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# aapt v1 rejects three things aapt2 accepts: <id name=".."/> in values, a format on an
# android: attribute inside declare-styleable, and @id/x used before @+id/x declares it.
v1fix() {
  find "$1" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
}

rm -rf "$T/res" "$T/generated-sources/r"
mkdir -p "$T/res" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
cp -r src/main/res "$T/res/app"
v1fix "$T/res/app"
res=(-S "$T/res/app")   # the first -S wins; every later one is an overlay (--auto-add-overlay)
pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$T/res/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then v1fix "$d/res"; res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then   # the library reads its own R at run time
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  --custom-package "$R_PACKAGE" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/app.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$R_PACKAGE
EOP
