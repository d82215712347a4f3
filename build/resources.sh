#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that copy-dependencies put in target/aar, puts
# their classes on the class path (target/classes) and links every resource with aapt2 into
# target/resources.apk, which Robolectric reads. R classes are generated for the libraries'
# packages only; the app keeps its own R.java, whose ids res/values/public.xml pins.
set -euo pipefail
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar-x" "$t/flat" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/flat" "$t/classes" "$t/generated-sources/r"
packages=()
overlays=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar-x/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
  done
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    # androidx.core declares android:attr/lStar (API 31), which the API 29 framework lacks; a
    # local attribute of the same field name keeps R.styleable.ColorStateListItem_android_lStar.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' {} +
    aapt2 compile --dir "$dir/res" -o "$t/flat/$name.zip"
    overlays+=(-R "$t/flat/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o "$t/flat/app.zip"
extra=$(printf '%s\n' "${packages[@]:1}" | sort -u | paste -sd: -)
aapt2 link -o "$t/resources.apk" --manifest src/main/AndroidManifest.xml -I "$framework" \
  --auto-add-overlay "${overlays[@]}" -R "$t/flat/app.zip" \
  --java "$t/generated-sources/r" --custom-package "${packages[0]}" --extra-packages "$extra"
