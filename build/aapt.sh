#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to target/aar-files: its classes go into target/classes (so that
# both compilers and the tests see them), its res/ joins one aapt run with the app's resources. That run
# writes R.java for the app package and for each library package (so that their ids agree) and the
# resource apk that Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
target=$1 framework=$2
top=$(cd "$(dirname "$0")/.." && pwd)
args=() packages=()
mkdir -p "$target/classes" "$target/generated-sources/r"
for aar in "$target"/aar-files/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    # aapt (Debian's, the first one) reads ids declared as <item type="id">, not as <id>
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qn "$jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null || [ $? = 11 ]; fi
      # Kotlin finds a library's top-level functions (core-ktx extensions, ...) through its module file
      if [ -f "$jar" ]; then unzip -qn "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || [ $? = 11 ]; fi
    done
  fi
  if [ -d "$dir/res" ]; then
    args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [[ -n "$pkg" && " ${packages[*]} " != *" $pkg "* ]] && packages+=("$pkg")
  fi
done
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay -I "$framework" -M "$top/src/main/AndroidManifest.xml" \
  -S "$top/src/main/res" "${args[@]}" "${assets[@]}" -J "$target/generated-sources/r" -F "$target/res.apk" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
