#!/bin/bash
# Run by Maven at generate-sources: unpacks the AARs, compiles the resources with aapt and builds
# the native engine stand-in. Arguments: target dir, generated R dir, JDK home.
set -e
target=$1 gen=$2 jdk=$3
mkdir -p "$target/classes" "$gen" "$target/native"
res=() packages=()
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
# The R$ classes under src/main/java are the app's R; drop aapt's copy of any R that is there.
rm -f "$gen/com/wellelor/yuetingtts/R.java"
(cd "$gen" && find . -name R.java) | while read -r f; do
  if [ -f "src/main/java/$f" ]; then rm "$gen/$f"; fi
done
native=(gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" stubs/native/ttsengine.c -lm)
"${native[@]}" -o "$target/native/libttsengine.so"
"${native[@]}" -DENGLISH_ENGINE -o "$target/native/libengttsengine.so"
