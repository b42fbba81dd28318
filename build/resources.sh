#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR's classes into target/classes, compiles the app's
# and the AARs' resources with aapt2, links them against the framework with the ids of the given R.java pinned,
# and fails when aapt2 assigned another id than the given R.java.
# Usage: build/resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
app_r=src/main/java/com/evdetor/tracker/R.java
work=$target/aar
gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen" "$target/classes"
# The AARs are unpacked and compiled again only when their list changed or target/classes was cleaned.
if ! cmp -s "$target/aars.txt" "$work/aars.txt" || [ ! -d "$target/classes/androidx" ]; then
    rm -rf "$work"
fi
cached=$([ -d "$work" ] && echo yes || echo no)
mkdir -p "$work"

zips=()
packages=()
i=0
for aar in $(tr ':' '\n' < "$target/aars.txt"); do
    i=$((i + 1))
    dir=$work/$i
    if [ $cached = no ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$target/classes" && jar xf "$(realpath "$jar")")
        done
        rm -rf "$target/classes/META-INF"
        [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
    fi
    if [ -f "$dir/res.zip" ]; then
        zips+=(-R "$dir/res.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
cp "$target/aars.txt" "$work/aars.txt"

# The given R.java's ids, as aapt2's stable-id lines (a style keeps its XML name: Theme_Alhpa is Theme.Alhpa).
awk '/public static final class/ { type = $5 }
     /public static final int/ { name = $5; id = $7; sub(/;/, "", id)
         if (type == "style") gsub(/_/, ".", name)
         printf "com.evdetor.tracker:%s/%s = 0x%08x\n", type, name, id }' "$app_r" > "$target/stable-ids.txt"

aapt2 compile --dir src/main/res -o "$target/app-res.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${zips[@]}" -R "$target/app-res.zip" -A src/main/assets \
    --stable-ids "$target/stable-ids.txt" --emit-ids "$target/emitted-ids.txt" \
    --java "$gen" --extra-packages "$extra" -o "$target/resources.ap_"
# The given R.java is the app's R.
rm -f "$gen/com/evdetor/tracker/R.java"

# Every id of the given R.java that has a resource must come out unchanged.
bad=$(grep -Fvx -f "$target/emitted-ids.txt" "$target/stable-ids.txt" \
    | while read -r name eq id; do
        grep -q "^$name = " "$target/emitted-ids.txt" && echo "$name: given $id, assigned $(grep "^$name = " "$target/emitted-ids.txt" | cut -d' ' -f3)"
      done || true)
if [ -n "$bad" ]; then
    echo "aapt2 assigned ids that differ from R.java:" >&2
    echo "$bad" >&2
    exit 1
fi
