#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven resolved (classes into
# target/classes, test-only ones into target/test-classes), then runs Debian's aapt once to make
# R for the app and every library package and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
out=target
aar="$out/aar"
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

res=() assets=() packages=()
unpack() { # $1: aar file, $2: classes dir
  local dir="$aar/$(basename "$1" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -d "$2" -x 'META-INF/*'
    done
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
  local pkg
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [[ -n "$pkg" && " ${packages[*]} " != *" $pkg "* ]] && packages+=("$pkg")
  return 0
}

IFS=: read -r -a main <<< "$(cat "$aar/main.txt")"
IFS=: read -r -a all <<< "$(cat "$aar/test.txt")"
for f in "${main[@]}"; do [ -n "$f" ] && unpack "$f" "$out/classes"; done
for f in "${all[@]}"; do
  [[ -n "$f" && " ${main[*]} " != *" $f "* ]] && unpack "$f" "$out/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"

here=$(pwd)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$here/$out/resources.ap_
android_custom_package=tech.britebex.thetopup
EOF
