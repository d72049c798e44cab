#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, then has Debian's aapt make R for the app
# and every library, and the resource apk that Robolectric reads (test_config.properties).
set -euo pipefail
root=$(pwd)
t=$root/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res_args=() pkgs=()
for aar in "$t"/aars/*.aar; do
  d=$t/aars/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
  fi
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$t/generated-sources/r"/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --custom-package com.bridetra.booking \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
# the sources have their own com.bridetra.booking.Manifest
find "$t/generated-sources/r" -name Manifest.java -delete
cat > "$t/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.bridetra.booking
CFG
# the game APK that the replacement server in stubs/ serves
if [ -f stubs/server/game/AndroidManifest.xml ]; then
  mkdir -p "$t/stubs"
  aapt package -f -M stubs/server/game/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -F "$t/stubs/game.apk"
fi
# the replacement server's certificate for the app's https name, and the tests' trust store with it
if [ ! -f "$t/stubs/trust.p12" ]; then
  mkdir -p "$t/stubs"
  keytool -genkeypair -keystore "$t/stubs/server.p12" -storetype PKCS12 -storepass changeit -alias server \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.booking.example -ext SAN=dns:api.booking.example
  keytool -exportcert -keystore "$t/stubs/server.p12" -storepass changeit -alias server -file "$t/stubs/server.cer"
  keytool -importcert -noprompt -keystore "$t/stubs/trust.p12" -storetype PKCS12 -storepass changeit \
    -alias server -file "$t/stubs/server.cer"
fi
