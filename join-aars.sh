#!/bin/bash
# Run by the pom in generate-sources: joins the AARs of target/aars.txt into the build.
# Their classes go into target/classes (test scope: target/test-classes); their resources and the
# app's go through Debian's aapt, which makes R for com.cymetec.restaurant and each library package.
set -e
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/r"
mkdir -p "$T/aar" "$T/r" "$T/classes" "$T/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
while IFS=: read -r group artifact type version scope path; do
  [ -f "$path" ] || continue
  dir=$T/aar/$artifact
  unzip -qo "$path" -d "$dir"
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ]; then
    # Debian's aapt (v1) rejects three newer constructs in library resources.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's|<id name="([^"]*)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" (name="android:[^"]*")|<attr \1|g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    res+=(-S "$dir/res")
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$package" ] && [ ! -f "src/main/java/${package//.//}/R.java" ] && packages+=("$package")
done < "$T/aars.txt"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  "${res[@]}" -J "$T/r" -F "$T/resources.ap_"

# The app's R types become open, and each library's R extends them, so all share one table of ids.
app=$T/r/com/cymetec/restaurant/R.java
sed -i 's/public static final class/public static class/' "$app"
types=$(sed -n 's/.*public static class \([a-z]*\) .*/\1/p' "$app")
for package in $(printf '%s\n' "${packages[@]}" | sort -u); do
  mkdir -p "$T/r/${package//.//}"
  {
    echo "package $package; public final class R {"
    for type in $types; do echo "public static final class $type extends com.cymetec.restaurant.R.$type {}"; done
    echo "}"
  } > "$T/r/${package//.//}/R.java"
done
javac -nowarn -d "$T/classes" $(find "$T/r" -name R.java)

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.cymetec.restaurant
EOF
