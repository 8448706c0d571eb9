#!/usr/bin/env bash
# Lays what Maven can't: the AARs' classes and res, R and the resource APK (Debian's aapt), and
# the source tree of the files named in sources.list and sources.d/*.list plus stubs/java. Run from
# the project root before mvn.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=target/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$OUT"

# 1. AARs: copy, merge classes, unpack and rewrite res (only when the pom changed).
stamp=$(sha1sum pom.xml | cut -c1-40)
if [ "$(cat "$OUT/aars.stamp" 2>/dev/null)" != "$stamp" ]; then
  rm -rf "$OUT/aars" "$OUT/libres" "$OUT/classes-tmp" "$OUT/aar-classes.jar" "$OUT/packages"
  mvn -q -B dependency:copy-dependencies -DincludeTypes=aar -DincludeScope=test \
      -DoutputDirectory="$OUT/aars"
  mkdir -p "$OUT/classes-tmp" "$OUT/libres"
  : > "$OUT/packages"
  for aar in "$OUT"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    tmp=$(mktemp -d)
    unzip -q -o "$aar" -d "$tmp"
    for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -n "$j" -d "$OUT/classes-tmp" -x 'META-INF/*'
      # Kotlin finds a library's top-level functions (core-ktx's edit {}) through its module file.
      [ -f "$j" ] && { unzip -q -n "$j" 'META-INF/*.kotlin_module' -d "$OUT/classes-tmp" 2>/dev/null || true; }
    done
    if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
      mv "$tmp/res" "$OUT/libres/$name"
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 >> "$OUT/packages"
    fi
    rm -rf "$tmp"
  done
  # Rewrites Debian's aapt needs in library res (see README).
  find "$OUT/libres" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
      -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
  find "$OUT/libres" -path '*/layout*/*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
  (cd "$OUT/classes-tmp" && jar cf ../aar-classes.jar .)
  rm -rf "$OUT/classes-tmp"
  echo "$stamp" > "$OUT/aars.stamp"
fi

# 2. Resources: R for the app and each library package, and the resource APK.
rm -rf "$OUT/gen" && mkdir -p "$OUT/gen" "$OUT/test-config/com/android/tools"
resargs=(-S src/main/res)
for d in "$OUT"/libres/*; do resargs+=(-S "$d"); done
extra=$( (cat "$OUT/packages"; echo com.fentefen.common) | sort -u | grep -v "^$" | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$OUT/gen" -M src/main/AndroidManifest.xml "${resargs[@]}" "${assets[@]}" \
    --extra-packages "$extra" -I "$FRAMEWORK" -F "$OUT/resources.ap_" --no-version-vectors
cat > "$OUT/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$OUT/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation
PROPS

# 3. Sources: the files sources.list and sources.d/*.list name (globs under src/main/java),
#    linked into one tree, with the stand-ins under stubs/java.
rm -rf "$OUT/src" && mkdir -p "$OUT/src"
(cd src/main/java && { cat ../../../sources.list; cat ../../../sources.d/*.list 2>/dev/null || true; } | grep -v -e '^#' -e '^\s*$' | while read -r pattern; do
  for f in $pattern; do
    [ -f "$f" ] || continue
    mkdir -p "../../../$OUT/src/$(dirname "$f")"
    ln -sf "$PWD/$f" "../../../$OUT/src/$f"
  done
done)
cp -rs "$PWD/stubs/java/." "$OUT/src/"
